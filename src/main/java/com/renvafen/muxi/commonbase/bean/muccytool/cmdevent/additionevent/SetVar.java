/*
 * Holds a set_var command (code 120): a VarCompare under "data" and a show_animation flag, inside
 * ArgV under "argv". setSetVar rebuilds the desktop data map and ArgV from a parsed command,
 * passing ArgV the inner "argv" object. clone makes a deep copy by writing the whole event through
 * Java serialization and reading it back. ArgV is a non-static inner class, so it carries a
 * reference to its SetVar.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetVar extends BaseEvent implements Serializable {
    public static final int SET_VAR_CODE = 120;
    public static final String SET_VAR_FUNC_NAME = "set_var";

    public SetVar() {
        code = SET_VAR_CODE;
        cmdKey = SET_VAR_FUNC_NAME;
        sort = 20;
        splitSort = 36;
        argv = new ArgV();

    }

    @SerializedName("argv")
    public ArgV argv;


    public void setSetVar(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                //pc_desktop_data
                String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

                // If "argv" is missing, getJSONObject throws and the trace is printed. The old
                // ArgV is kept, although pcDeskTopData was already replaced.
                argv = new ArgV(jsonObject.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Every object reachable from this event must be Serializable. Otherwise an IOException such
     * as NotSerializableException is caught and null is returned, so callers must check the result
     * for null.
     */
    @Override
    public Object clone() {
        try {
            //序列化在转换成对象
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            objectOutputStream.writeObject(this);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());

            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

            return (SetVar) objectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public class ArgV implements Serializable {
        @SerializedName(value = "data")
        public VarCompare mVarOperator;

        @SerializedName(value = "show_animation")
        public int showAnimation;

        public ArgV() {
            mVarOperator = new VarCompare();
        }

        /**
         * A null object leaves mVarOperator null. If "data" is missing, getJSONObject throws
         * before showAnimation is read, so both stay unset (null and 0).
         */
        public ArgV(JSONObject jsonObject) {
            if (jsonObject != null)
                try {
                    mVarOperator = new VarCompare(jsonObject.getJSONObject("data"));
                    showAnimation = jsonObject.optInt("show_animation");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
        }
    }

}
