/*
 * Data holder for a recommendation response. Its recommends map groups Recommand items by key, and
 * getRecommandList flattens that map into a single list.
 */
package com.example.yiwu.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommandResult {
    String status;
    List<Category> keys;
    Map<String, List<Recommand>> recommends;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Category> getKeys() {
        return keys;
    }

    public void setKeys(List<Category> keys) {
        this.keys = keys;
    }

    public Map<String, List<Recommand>> getRecommends() {
        return recommends;
    }

    public void setRecommends(Map<String, List<Recommand>> recommends) {
        this.recommends = recommends;
    }


    /**
     * Each group becomes a header Recommand carrying only the key as its name, followed by that
     * group's items. For example, {A:[r1,r2], B:[r3]} gives [A, r1, r2, B, r3], in the map's
     * iteration order.
     */
    public List<Recommand> getRecommandList()
    {
        List<Recommand> result = new ArrayList<Recommand>();
        for (Map.Entry<String, List<Recommand>> item : recommends.entrySet()) {
            Recommand tp = new Recommand();
            tp.setName(item.getKey());
            result.add(tp);
            result.addAll(item.getValue());
        }
        return result;
    }

}
