/*
 * Command event with code 121 and cmd_key var_compare that holds two QcVariable operands and an
 * int comparison type, operators, which is -1 when unset. Gson maps var_operate, type and
 * var_operated, and the JSONObject constructor reads the same keys. clone makes a deep copy by
 * writing the object through Java serialization and reading it back, and returns null if that
 * fails.
 */
package com.renvafen.muxi.maker.cmdevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

/*
变量比对实体类
 */
public class VarCompare extends BaseEvent implements Serializable, Cloneable {

    public VarCompare(){
        this.code = VAR_COMPARE_CODE;
        this.cmdKey = VAR_COMPARE_FUN_NAME;
    }

    /**
     * Calls only BaseEvent's empty constructor, so code stays 0 and cmdKey null here. A null obj
     * leaves both operands null, while a missing operand key gives a QcVariable with ctype -1 and
     * val null.
     */
    public VarCompare(JSONObject obj) {
        if (obj != null) {
            varOperate = new QcVariable(obj.optJSONObject("var_operate"));
            operators = obj.optInt("type", -1);
            varOperated = new QcVariable(obj.optJSONObject("var_operated"));
        }
    }

    //函数名称
    public final static String VAR_COMPARE_FUN_NAME = "var_compare";
    //被比较的变量
    @SerializedName("var_operate")
    public QcVariable varOperate;
    //比较的类型
    @SerializedName("type")
    public int operators = -1;
    //比较的变量
    @SerializedName("var_operated")
    public QcVariable varOperated;
    //判断指令类型
    public final static int VAR_COMPARE_CODE = 121;


    @Override
    public Object clone() {
        // Round-tripping through an in-memory byte stream copies the operands and the BaseEvent
        // fields too, so the clone shares no QcVariable with the original; this needs every
        // reachable field to be Serializable.
        try {
            // 序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            VarCompare obj = (VarCompare) ois.readObject();
            // 返回生成的新对象
            return obj;
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
