/*
 * A condition comparing operand A with operand B under an integer operator type, tagged with code
 * 121 and key "var_compare" by the no-arg constructor. It can be filled from JSON, where
 * QcVariable parses each operand, and clone gives an independent deep copy through Java
 * serialization.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

// 条件
public class VarCompare extends BaseEvent implements Serializable, Cloneable {


    @SerializedName(value = "var_operate")
    public QcVariable varOperate; // var A

    /**
     * -1 means no operator set; the JSON constructor uses the same value when "type" is missing.
     */
    @SerializedName(value = "type")
    public int operators = -1; // operators


    @SerializedName(value = "var_operated")
    public QcVariable varOperated; // var B

    public static final String VAR_COMPARE_FUN_NAME = "var_compare"; // 条件

    public static final int VAR_COMPARE_CODE = 121;

    public VarCompare() {
        super();
        this.code = VAR_COMPARE_CODE;
        this.cmdKey = VAR_COMPARE_FUN_NAME;
    }

    public VarCompare(JSONObject json) {
        super();
        if (json != null) {
            //解析pc_desktop_data串
            String map = json.optString("pc_desktop_data");
            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            pcDeskTopData = new Gson().fromJson(map, type);

            // optJSONObject yields null for a missing key, and QcVariable(null) still builds an
            // operand, so both operand fields are non-null after this constructor.
            varOperate = new QcVariable(json.optJSONObject("var_operate"));
            operators = json.optInt("type", -1);
            varOperated = new QcVariable(json.optJSONObject("var_operated"));
        }
    }

    /**
     * Round-trips the whole object graph through an in-memory byte stream, so the operands and
     * pcDeskTopData are copied too, unlike BaseEvent's shallow clone; returns null if writing or
     * reading fails.
     */
    @Override
    public Object clone() {
        VarCompare varCompare = null;
        try {
            // Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);

            // Make an input stream from the byte array and read a copy of the object back in.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            varCompare = (VarCompare) in.readObject();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return varCompare;
    }
}
