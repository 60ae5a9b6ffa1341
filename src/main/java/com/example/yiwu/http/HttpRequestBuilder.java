/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.yiwu.http;

public class HttpRequestBuilder {
}
