/*
 * Declares a single logging hook for the types that implement it.
 */
package com.renvafen.muxi.commonbase.bean.muccytool;

public interface IMakeBean {
    void log();
}
