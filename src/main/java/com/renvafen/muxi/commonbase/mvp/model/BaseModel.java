/*
 * An empty class implementing Model, usable as the model type of a BasePresenter.
 */
package com.renvafen.muxi.commonbase.mvp.model;

public class BaseModel implements Model {

}
