/*
 * Gson payload whose only field reads the JSON key context as a string.
 */
package com.renvafen.muxi.detail.detail.data;

import com.google.gson.annotations.SerializedName;

public class DataMiniBean {
    @SerializedName("context")
    public String context;
}
