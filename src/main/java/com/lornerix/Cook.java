/*
 * Immutable holder for one recipe summary: picture, name, id and tag strings are set once in the
 * constructor, never changed afterwards, and only read back through the getters.
 */
package com.lornerix;

public class Cook {

    private String pic;
    private String name;
    private String id;
    private String tag;

    //构建对象
    public Cook(String pic, String name, String id, String tag) {
        this.pic = pic;
        this.name = name;
        this.id = id;
        this.tag = tag;
    }

    //获取名字
    public String getName() {
        return this.name;
    }

    //获取图片
    public String getPic() {
        return this.pic;
    }

    //获取id
    public String getId(){ return this.id;}

    public String getTag(){ return this.tag; }
}
