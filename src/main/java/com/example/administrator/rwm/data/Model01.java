/*
 * Pairs a title with a url, both public and reassignable after construction.
 */
package com.example.administrator.rwm.data;

public class Model01 {
    public   String title;
    public   String url;
    public Model01(String title,String url){
        this.title=title;
        this.url=url;
    }
}
