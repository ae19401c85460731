/*
 * The HTTP methods a Request can carry; HttpClient sends the constant's name as the request
 * method.
 */
package com.jaldaria.songbook.http;

public enum Method {GET, POST, PUT}
