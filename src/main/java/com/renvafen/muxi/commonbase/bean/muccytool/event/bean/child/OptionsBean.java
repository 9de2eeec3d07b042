/*
 * Groups one choice point: its id, its type, the list of option items, an edit flag, a position
 * and a pcData map. Items are added one at a time to the list created in the constructor. clone
 * makes a deep copy by writing the whole bean to a byte array with Java serialization and reading
 * it back. Every item and every pcData value must therefore be serializable.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 选项中间桥梁类
 */
public class OptionsBean implements Serializable, Cloneable {


    /**
     * 选项id
     */
    public String optionsId;
    /**
     * 选项类型
     */
    public int optionsType;
    /**
     * 存储选项详细内容集合
     */
    public List<OptionsItemBean> optionsItemBeanList;

    public boolean isEdit = false;

    public int optionsPos = 0;

    /**
     * Any value put here must be serializable or clone fails.
     */
    public HashMap<String, Object> pcData = new HashMap<>();

    public static final int TEXT_DIFF = 0;

    public static final int CONDITION_DIFF = 1;

    public String icon;

    /**
     * 构造器方法参数中加入选项类型
     */
    public OptionsBean(String optionsId, int optionsType) {
        this.optionsId = optionsId;
        this.optionsType = optionsType;
        // The list is created at once, so a new bean can take items and report that it is empty
        // without any null checks.
        optionsItemBeanList = new ArrayList<>();
    }

    public void addOptionsItem(OptionsItemBean optionsItemBean) {
        // The field is public and can be set to null; in that case the item is silently dropped.
        if (optionsItemBeanList != null) {
            optionsItemBeanList.add(optionsItemBean);
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOptionsPos(int optionsPos) {
        this.optionsPos = optionsPos;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isOptionsBenaEmpty() {
        // Has no null guard, so it throws NullPointerException if the list has been set to null.
        return optionsItemBeanList.isEmpty();
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            // 写入字节流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream obs = new ObjectOutputStream(out);
            // Writes the whole object graph: the items and the pcData values. A value that cannot
            // be serialized raises NotSerializableException, which is an IOException.
            obs.writeObject(this);

            // 从字节流读出，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ios);
            // 返回生成的新对象
            obj = (OptionsBean) ois.readObject();

        } catch (ClassNotFoundException e) {
            // On either failure clone prints the trace and returns null instead of throwing, so
            // callers must check the result.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
