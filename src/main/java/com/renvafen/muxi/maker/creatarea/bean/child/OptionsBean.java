/*
 * Groups the option items of one choice point under an id and type, with an edit flag and a
 * position. Items are appended through addOptionsItem. clone deep-copies by writing the whole
 * object to a byte array and reading it back, so the copy shares no list or items with the
 * original.
 */
package com.renvafen.muxi.maker.creatarea.bean.child;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上级选项对象
 */
public class OptionsBean implements Serializable, Cloneable {
    public static final int TEXT_DIFF=0;//文字不同
    public static final int CONDITION_DIFF=1;//条件不同

    public String optionsId;

    public int optionsType;
    public boolean isEdit = false;//是否是编辑状态
    public int optionsPos = 0;

    public String icon;
    public List<OptionsItemBean> optionsItemBeanList;//选项列表

    public OptionsBean(String optionsId, int optionsType) {
        this.optionsId = optionsId;
        this.optionsType = optionsType;
        this.optionsItemBeanList = new ArrayList<>();
    }

    public void addOptionsItem(OptionsItemBean optionsItemBean) {
        // The constructor creates the list, but the field is public; if it was set to null, the
        // item is dropped silently.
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
        // Expects a non-null list, since there is no null check here.
        return optionsItemBeanList.isEmpty();
    }

    // 通过序列化进行深拷贝
    @Override
    public Object clone() throws CloneNotSupportedException {
        OptionsBean o = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);

            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Every reachable object, each OptionsItemBean included, must be Serializable, or
            // writeObject throws NotSerializableException, an IOException.
            o = (OptionsBean) ois.readObject();
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // On either caught exception o stays null, so callers get null instead of an exception.
        return o;
    }
}
