/*
 * Holds a set_string command (code 121) whose argument is a VarCompare under "data", wrapped in
 * Argv under "argv". The constructor gives it an empty VarCompare. setSetString rebuilds the
 * desktop data map and Argv from a parsed command and accepts a null input. assignmentVarOperate
 * and assignmentVarOperated fill the two QcVariable operands of that VarCompare. Companion has no
 * members and only a private constructor.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public final class SetString extends BaseEvent implements Serializable {

    @SerializedName("argv")
    private Argv argv;

    public static final int SET_STRING_CODE = 121;
    public static final String SET_STRING_FUNCTION_NAME = "set_string";
    public static final Companion Companion = new Companion();

    public SetString() {
        code = SET_STRING_CODE;
        cmdKey = SET_STRING_FUNCTION_NAME;
        sort = 15;
        splitSort = 41;

        argv = new Argv();
    }

    public final Argv getArgv() {
        return argv;
    }

    public final void setArgv(Argv argv) {
        this.argv = argv;
    }

    public final void setSetString(JSONObject jsonObject) {
        // With null input the string is null, so Gson returns a null map and pcDeskTopData is
        // cleared rather than left unchanged.
        String pcDeskTopDataJson = jsonObject == null ? null : jsonObject.optString("pc_desktop_data");

        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

        // A null input or a missing "argv" still yields a new Argv, which passes null down to
        // VarCompare.
        this.argv = new Argv(jsonObject == null ? null : jsonObject.optJSONObject("argv"));
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class Argv implements Serializable {
        @SerializedName("data")
        private VarCompare mVarOperator;

        public final VarCompare getMVarOperator() {
            return mVarOperator;
        }

        public final void setMVarOperator(VarCompare mVarOperator) {
            this.mVarOperator = mVarOperator;
        }

        public Argv() {

            mVarOperator = new VarCompare();
        }

        public Argv(JSONObject jsonObject) {

            mVarOperator = new VarCompare(jsonObject == null ? null : jsonObject.optJSONObject("data"));
        }

        /**
         * Creates the varOperate operand on first use, then sets its ctype and val. It relies on
         * mVarOperator being non-null, which both constructors ensure but setMVarOperator(null)
         * would break.
         */
        public final void assignmentVarOperate(int ctype, String cValue) {
            if (mVarOperator.varOperate == null) {
                mVarOperator.varOperate = new QcVariable();
            }

            mVarOperator.varOperate.ctype = ctype;
            mVarOperator.varOperate.val = cValue;
        }

        public final void assignmentVarOperated(int ctype, String cValue) {
            if (mVarOperator.varOperated == null) {
                mVarOperator.varOperated = new QcVariable();
            }

            mVarOperator.varOperated.ctype = ctype;
            mVarOperator.varOperated.val = cValue;
        }

    }
}
