/*
 * Carries two integers, a command sequence number and a word count, through plain getters and
 * setters, and is Serializable so it can travel as serialized data.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import java.io.Serializable;

public class RoleTalkInfo implements Serializable {
    private int cmd_sequence_num;
    private int word_num;

    public int getCmd_sequence_num() {
        return cmd_sequence_num;
    }

    public void setCmd_sequence_num(int cmd_sequence_num) {
        this.cmd_sequence_num = cmd_sequence_num;
    }

    public int getWord_num() {
        return word_num;
    }

    public void setWord_num(int word_num) {
        this.word_num = word_num;
    }

}
