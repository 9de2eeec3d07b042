/*
 * Gson-mapped holder for the work prompt text, read from the JSON key "content".
 */
package com.renvafen.muxi.detail.comment.data

import com.google.gson.annotations.SerializedName

data class CommentPromptBean(
        /**
         * 作品提示
         */
        @SerializedName("content")
        var content: String
)
