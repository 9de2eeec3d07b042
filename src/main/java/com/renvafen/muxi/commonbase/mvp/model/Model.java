package com.renvafen.muxi.commonbase.mvp.model;

/**
 * Model的base
 */

public interface Model {
}
