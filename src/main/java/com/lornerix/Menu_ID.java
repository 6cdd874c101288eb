/*
 * One recipe category entry with class id, name and parent id as parsed from the category
 * response; toString returns only the name, so ArrayAdapter rows show it.
 */
package com.lornerix;

public class Menu_ID {


    private String classid, name, parentid;

    //构建对象
    public Menu_ID(String classid, String name, String parentid){
        this.classid = classid;
        this.name = name;
        this.parentid = parentid;
    }


    //获取classid
    public String getClassid(){
        return this.classid;
    }

    //获取parentId
    public String getParentid(){
        return this.parentid;
    }

    //获取name
    public String getName(){
        return this.name;
    }

    @Override
    public String toString() {
        return name;
    }
}
