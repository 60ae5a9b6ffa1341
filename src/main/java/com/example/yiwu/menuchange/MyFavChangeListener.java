/*
 * Builds the favorites screen inside a container supplied by ProductHomePageActivity, choosing
 * food, store, shop-product or house lists by the application's product type string. A
 * ViewChangeEvent whose new value is 2, 5 or 6 hands over the container and picks the tab.
 * viewChange(int) then clears that container, rewrites the activity's shared header through
 * updateHeader, and inflates one list from the static YiWuApplication.fav lists. Each list adapter
 * gets a DataSetObserver that swaps in the empty-state view once the backing favorite list is
 * empty. currentContainer is set on the event path before any later redraw uses it.
 */
package com.example.yiwu.menuchange;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.adapter.HouseListAdapter;
import com.example.yiwu.adapter.ShopContentListAdapter;
import com.example.yiwu.adapter.ShopProductCategoryAdapter;
import com.example.yiwu.adapter.StoreAdapter;
import com.example.yiwu.adapter.StoreFoodListAdapter;
import com.example.yiwu.listener.DirecBucketListener;
import com.example.yiwu.model.Category;
import com.example.yiwu.model.Food;
import com.example.yiwu.model.House;
import com.example.yiwu.model.Recommand;
import com.example.yiwu.model.Shop;
import com.example.yiwu.model.ShopProduct;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public class MyFavChangeListener implements PropertyChangeListener {

    /**
     * Held as the concrete activity so setType and findViewById on its header and tab buttons can
     * be called directly.
     */
    private ProductHomePageActivity context;

    private YiWuApplication yiWuApplication;

    /**
     * The container from the last accepted event; the sub-header buttons and the empty-state
     * observers redraw into it.
     */
    ViewGroup currentContainer;

    /**
     * Only ever 5 or 6, because a 2 is never stored; starting at 5 means an event carrying 2
     * before any tab choice shows the food tab.
     */
    int currentType;

    private LayoutInflater inflater;

    public MyFavChangeListener(Context context) {
        // The cast throws ClassCastException for any other Context, so this listener only works
        // when built with the home page activity.
        this.context = (ProductHomePageActivity) context;
        yiWuApplication = (YiWuApplication) this.context.getApplication();
        currentType = 5;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Any other PropertyChangeEvent is ignored.
        if (event instanceof ViewChangeEvent) {
            viewChange(event);
        }
    }

    private void viewChange(PropertyChangeEvent event) {
        // getNewValue() is compared with boxed Integers, so a Long or String 5 is not accepted,
        // and a null new value throws NullPointerException here.
        if (event.getNewValue().equals(2) || event.getNewValue().equals(6) || event.getNewValue().equals(5)) {
            ViewChangeEvent changeEvent = (ViewChangeEvent) event;

            int newType = (Integer) event.getNewValue();

            // type 2 re-shows the last selected tab
            if (newType != 2) {
                // For example, events 6 then 2 draw the store tab twice, while events 5 then 6
                // switch from food to store.
                currentType = newType;
            }

            ViewGroup viewGroup = (ViewGroup) changeEvent.getView();
            viewGroup.removeAllViews();

            currentContainer = viewGroup;
            viewChange(currentType);
        }
    }

    private void viewChange(int type) {
        currentContainer.removeAllViews();

        // Runs before the list is built, so the header always matches the type even when no
        // content view results.
        updateHeader(type);

        // Product type "3" shows houses and "2" shows shop products; both ignore the tab except
        // for the empty-state button. Only "1" uses 5 or 6 to pick food or stores. Any other value
        // leaves view null, so the container stays empty under an updated header.
        String productType = yiWuApplication.getProductType();
        View view = null;
        if (TextUtils.equals("3", productType)) {
            view = getHouseFavView(type, currentContainer);
        } else if (TextUtils.equals("2", productType)) {
            view = getShopFavView(type, currentContainer);
        } else if (TextUtils.equals("1", productType)) {
            switch (type) {
                case (5):
                    view = getFavFoodView(type, currentContainer);
                    break;

                case (6):
                    view = getFavStoreView(type, currentContainer);
                    break;
            }
        }
        if (view != null) {
            // Fills the whole container, replacing whatever was removed above.
            currentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * The empty-state view shows exactly one of its three messages for product types "1" to "3".
     * Its choose button calls setType(1, type) with the tab that was empty. With any other product
     * type the three messages keep the layout's own visibility.
     */
    private View getNoFavView(final int type) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = layoutInflater.inflate(R.layout.no_fav, null);
        View food = contentView.findViewById(R.id.no_fav_food);
        View shop = contentView.findViewById(R.id.no_fav_shop);
        View house = contentView.findViewById(R.id.no_fav_house);
        View button = contentView.findViewById(R.id.choose);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                context.setType(1, type);
            }
        });

        String productType = yiWuApplication.getProductType();
        if (TextUtils.equals("3", productType)) {
            food.setVisibility(View.GONE);
            shop.setVisibility(View.GONE);
            house.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", productType)) {
            food.setVisibility(View.GONE);
            shop.setVisibility(View.VISIBLE);
            house.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", productType)) {
            food.setVisibility(View.VISIBLE);
            shop.setVisibility(View.GONE);
            house.setVisibility(View.GONE);
        }

        return contentView;
    }

    /**
     * A null or empty food list yields the empty-state view; otherwise it returns the shared
     * content layout with only the right-hand list in use.
     */
    private View getFavFoodView(final int type, final ViewGroup currentContainer) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView;

        List<Food> foodFavList = YiWuApplication.fav.getFoodFavList();
        if (foodFavList == null || foodFavList.size() < 1) {
            contentView = getNoFavView(type);
        } else {
            contentView = layoutInflater.inflate(R.layout.content, null);
            ListView types = (ListView) contentView.findViewById(R.id.type);
            // The left category column of the content layout is hidden because food favorites have
            // no categories.
            types.setVisibility(View.GONE);
            ListView content = (ListView) contentView.findViewById(R.id.content);
            content.setDivider(context.getResources().getDrawable(R.drawable.line));
            final StoreFoodListAdapter storeAdapter = new StoreFoodListAdapter(context, null, this);
            // The static list is read again here rather than through foodFavList. Both come from
            // the same getter call.
            storeAdapter.setFoodList(YiWuApplication.fav.getFoodFavList());
            content.setAdapter(storeAdapter);
            // The observer fires on every notifyDataSetChanged, including row-selection clicks
            // below. It replaces the whole container only when the static list has become null or
            // empty, such as after the last favorite is removed.
            storeAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (YiWuApplication.fav.getFoodFavList() == null || YiWuApplication.fav.getFoodFavList().size() < 1) {
                        currentContainer.removeAllViews();
                        currentContainer.addView(getNoFavView(type), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A click only moves the highlighted row; the adapter's own notify also wakes
                    // the observer above, which leaves a non-empty list in place.
                    storeAdapter.setCurrentSelectItem(i);
                    storeAdapter.notifyDataSetChanged();
                }
            });
        }
        return contentView;
    }

    /**
     * Builds the store favorites list the same way as the food tab. A row click leaves the
     * favorites screen for that store's food list.
     */
    private View getFavStoreView(final int type, final ViewGroup currentContainer) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView;
        final List<Shop> shopFavList = YiWuApplication.fav.getShopFavList();
        if (shopFavList == null || shopFavList.size() < 1) {
            contentView = getNoFavView(type);
        } else {
            contentView = layoutInflater.inflate(R.layout.content, null);
            ListView types = (ListView) contentView.findViewById(R.id.type);
            types.setVisibility(View.GONE);
            ListView content = (ListView) contentView.findViewById(R.id.content);
            content.setDivider(context.getResources().getDrawable(R.drawable.line));
            final StoreAdapter storeAdapter = new StoreAdapter(context, null, this);
            storeAdapter.setStoreList(YiWuApplication.fav.getShopFavList());
            content.setAdapter(storeAdapter);
            storeAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (YiWuApplication.fav.getShopFavList() == null || YiWuApplication.fav.getShopFavList().size() < 1) {
                        currentContainer.removeAllViews();
                        currentContainer.addView(getNoFavView(type), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked row's tag holds the StoreHolder, whose shop is wrapped in a
                    // Recommand named "default" because viewChangeForStoreFood takes a Recommand.
                    StoreAdapter.StoreHolder sh = (StoreAdapter.StoreHolder) view.getTag();
                    Shop shop = sh.shop;
                    Recommand recommand = new Recommand();
                    recommand.setName("default");
                    recommand.setShop(shop);
                    // A fresh MyHomeChangeListener draws into the activity's main llContainer, so
                    // the favorites container is replaced rather than reused.
                    MyHomeChangeListener myHomeChangeListener = new MyHomeChangeListener(context);
                    myHomeChangeListener.setCurrentContainer((ViewGroup) context.findViewById(R.id.llContainer));
                    myHomeChangeListener.viewChangeForStoreFood(recommand);
                    // Disabling btnFood and enabling btnFoodFav puts the bottom buttons in the
                    // state that matches the food page now shown.
                    context.findViewById(R.id.btnFood).setEnabled(false);
                    context.findViewById(R.id.btnFoodFav).setEnabled(true);
                }
            });

            // Reset each time a non-empty store list is built. An empty list leaves the static
            // field unchanged.
            ProductHomePageActivity.from = -1;
        }
        return contentView;
    }

    /**
     * Builds a two-pane view: favorite categories on the left and that category's favorite shop
     * products on the right, both backed by YiWuApplication.fav.
     */
    private View getShopFavView(final int type, final ViewGroup currentContainer) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView;

        List<Category> favCategoryList = YiWuApplication.fav.getCategoryList();
        if (favCategoryList == null || favCategoryList.size() < 1) {
            contentView = getNoFavView(type);
        } else {
            contentView = layoutInflater.inflate(R.layout.content, null);
            ListView content = (ListView) contentView.findViewById(R.id.content);
            content.setDivider(context.getResources().getDrawable(R.drawable.line));
            final ShopContentListAdapter scl = new ShopContentListAdapter(context, null, this);
            final ListView typeView = (ListView) contentView.findViewById(R.id.type);
            typeView.setVisibility(View.VISIBLE);
            typeView.setDivider(context.getResources().getDrawable(R.drawable.line_cate));
            // The category adapter receives the product adapter scl as well, so both panes are
            // wired together from the start.
            final ShopProductCategoryAdapter spc = new ShopProductCategoryAdapter(context, null, scl, this);
            typeView.setAdapter(spc);
            List<Category> categoryList = YiWuApplication.fav.getCategoryList();
            List<ShopProduct> shopProductList = null;
            if (categoryList.size() > 0) {
                // The first category's name picks the initial right pane; for example, categories
                // [A, B] open with A's products.
                String key = categoryList.get(0).getName();
                shopProductList = YiWuApplication.fav.getShopProductList(key);
            }
            spc.setCategoryList(categoryList);
            typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A category click highlights that row and reloads the right pane with the
                    // products stored under the clicked category's name.
                    ShopProductCategoryAdapter.TypeHolder th = (ShopProductCategoryAdapter.TypeHolder) view.getTag();
                    spc.setSelectItem(i);
                    spc.notifyDataSetChanged();
                    scl.setShopProductList(YiWuApplication.fav.getShopProductList(th.category.getName()));
                    scl.notifyDataSetChanged();
                }
            });
            scl.setShopProductList(shopProductList);
            content.setAdapter(scl);
            // This observer checks the category list, not the current product list. The
            // empty-state view appears only once no favorite category remains.
            scl.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (YiWuApplication.fav.getCategoryList() == null || YiWuApplication.fav.getCategoryList().size() < 1) {
                        currentContainer.removeAllViews();
                        currentContainer.addView(getNoFavView(type), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    scl.setSelectItem(i);
                    scl.notifyDataSetChanged();
                }
            });
            // The header's nex_arr button gets a DirecBucketListener here; updateHeader has
            // already hidden that button on this path.
            context.findViewById(R.id.nex_arr).setOnClickListener(new DirecBucketListener(context));
        }
        return contentView;
    }

    /**
     * Uses the inflater field created in the constructor rather than fetching a new one, and
     * otherwise mirrors the food tab's empty and observer handling.
     */
    private View getHouseFavView(final int type, final ViewGroup currentContainer) {
        View contentView;
        List<House> houseFavList = YiWuApplication.fav.getHouseFavList();
        if (houseFavList == null || houseFavList.size() < 1) {
            contentView = getNoFavView(type);
        } else {
            contentView = inflater.inflate(R.layout.content, null);
            ListView content = (ListView) contentView.findViewById(R.id.content);
            content.setDivider(context.getResources().getDrawable(R.drawable.line));
            final HouseListAdapter hla = new HouseListAdapter(context, null, this);
            hla.setStores(YiWuApplication.fav.getHouseFavList());
            content.setAdapter(hla);
            hla.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (YiWuApplication.fav.getHouseFavList() == null || YiWuApplication.fav.getHouseFavList().size() < 1) {
                        currentContainer.removeAllViews();
                        currentContainer.addView(getNoFavView(type), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // setHouse must come before viewChange(15) so the new MyHomeChangeListener has
                    // the clicked house when it draws into llContainer.
                    HouseListAdapter.HouseHolder hh = (HouseListAdapter.HouseHolder) view.getTag();

                    MyHomeChangeListener homeChange = new MyHomeChangeListener(context);
                    homeChange.setCurrentContainer((ViewGroup) context.findViewById(R.id.llContainer));
                    homeChange.setHouse(hh.house);

                    homeChange.viewChange(15);
                    // Disabling btnHouse and enabling btnHouseFav makes the bottom buttons match
                    // the house page just opened.
                    context.findViewById(R.id.btnHouse).setEnabled(false);
                    context.findViewById(R.id.btnHouseFav).setEnabled(true);
                }
            });
            ListView types = (ListView) contentView.findViewById(R.id.type);
            types.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Shared by both sub-header buttons and only acts for product type "1": sub_left draws tab 5
     * and sub_right draws tab 6. currentType is not updated, so a later event carrying 2 redraws
     * the tab last chosen by an event, not by a click.
     */
    private View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String type = yiWuApplication.getProductType();
            if (TextUtils.equals(type, "1")) {
                switch (v.getId()) {
                    case R.id.sub_left:
                        viewChange(5);
                        break;
                    case R.id.sub_right:
                        viewChange(6);
                        break;
                }
            }
        }
    };


    /**
     * First hides every optional header element (outcode, nex_arr, empty, nex_rec, thrid_header),
     * then shows only what the current product type needs. For an unknown product type the title
     * and sub-header bar keep their previous state.
     */
    private void updateHeader(int type) {
        context.findViewById(R.id.outcode).setVisibility(View.GONE);
        String productType = yiWuApplication.getProductType();
        TextView title = (TextView) context.findViewById(R.id.title);
        Button headerNextArr = (Button) context.findViewById(R.id.nex_arr);
        headerNextArr.setVisibility(View.GONE);
        View empty=context.findViewById(R.id.empty);
        empty.setVisibility(View.GONE);
        context.findViewById(R.id.nex_rec).setVisibility(View.GONE);
        context.findViewById(R.id.thrid_header).setVisibility(View.GONE);
        View subHeader = context.findViewById(R.id.sub_header_bar);
        if (TextUtils.equals(productType, "1")) {
            title.setText(context.getResources().getString(R.string.my_fav));
            subHeader.setVisibility(View.VISIBLE);
            context.findViewById(R.id.food_sub_header).setVisibility(View.VISIBLE);
            context.findViewById(R.id.bucket_sub_header).setVisibility(View.GONE);
            context.findViewById(R.id.house_sub_header).setVisibility(View.GONE);
            Button subLeft = (Button) subHeader.findViewById(R.id.sub_left);
            subLeft.setVisibility(View.VISIBLE);
            // The same padding and labels are applied on every redraw, so the buttons look the
            // same whichever tab was last drawn.
            subLeft.setPadding(20,0,20,0);
            subLeft.setText(context.getResources().getString(R.string.food_fav));
            Button subRight = (Button) subHeader.findViewById(R.id.sub_right);
            subRight.setVisibility(View.VISIBLE);
            subRight.setText(context.getResources().getString(R.string.store_fac));
            subRight.setPadding(20,0,20,0);
            // The listeners are attached again on each redraw; this is also the only place
            // buttonListener is connected to the buttons.
            subLeft.setOnClickListener(buttonListener);
            subRight.setOnClickListener(buttonListener);
            subLeft.setEnabled(true);
            subRight.setEnabled(true);
            // The disabled button marks the current tab: type 5 disables sub_left (food) and type
            // 6 disables sub_right (stores), while the other stays clickable.
            switch (type) {
                case (5):
                    subLeft.setEnabled(false);
                    break;

                case (6):
                    subRight.setEnabled(false);
                    headerNextArr.setVisibility(View.GONE);
                    break;
            }
        } else if (TextUtils.equals(productType, "2")) {
            title.setText(context.getResources().getString(R.string.shop_fac));
            empty.setVisibility(View.VISIBLE);
            subHeader.setVisibility(View.GONE);
        } else if (TextUtils.equals(productType, "3")) {
            title.setText(context.getResources().getString(R.string.my_fav));
            subHeader.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);

        }

    }
}
