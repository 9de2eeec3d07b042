/*
 * Holds one name/value pair, built empty, from two strings, or by splitting "name=value" text,
 * which getValues joins back together.
 */
package com.renvafen.muxi.commonbase.web.NetWork.Data;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DParamValue {
    public String param;
    public String value;

    public DParamValue() {
        this.param = "";
        this.value = "";
    }


    public DParamValue(String param, String value) {
        this.param = param;
        this.value = value;
    }

    public String getValues() {
        return this.param + "=" +this.value;
    }
    public DParamValue(String s) {
        try {
            String[] keyValue = s.split("=");
            if(keyValue.length == 2 ){
                this.param = keyValue[0];
                this.value = keyValue[1];
            }else{
                this.param = keyValue[0];
                this.value = "";
            }
        }catch (Exception e ){
             // A null input ends here with both fields left null.
             ThrowableExtension.printStackTrace(e);
        }
    }
}
