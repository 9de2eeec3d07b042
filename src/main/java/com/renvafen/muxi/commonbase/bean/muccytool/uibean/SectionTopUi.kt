/*
 * Pairs a list of colour configuration entries with a list of images, read by Gson from the color
 * and images keys.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SectionTopUi(@SerializedName("color") var color: MutableList<ConfigContent>,
                        @SerializedName("images") var images: MutableList<Image>) : Serializable
