/*
 * Standalone main that parses a fixed URL with java.net.URL and prints its path and its query
 * string, without using any Android classes.
 */
package com.example.yiwu.model;

import java.net.MalformedURLException;
import java.net.URL;

public class Test {
    public static void main(String[] args) {
        URL urlF = null;
        try {
            urlF = new URL("http://service.example/api/no_sign/account/create_from_weibo?weibo=sina&code=YOUR_AUTH_CODE");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        System.out.println(urlF.getPath());
        System.out.println(urlF.getQuery());
    }
}
