/*
 * One cooking step: HTML text and image address, built by Detail and drawn by its handler.
 */
package com.lornerix;

public class Process {

    private String pcontent, pic_;

    public Process(String pcontent, String pic_){
        this.pcontent = pcontent;
        this.pic_ = pic_;
    }

     public String getPcontent() {
        return pcontent;
    }

     public String getPic_() {
        return pic_;
    }

}
