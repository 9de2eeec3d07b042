/*
 * Has no fields and stands for a response body whose content is ignored.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.bean;

public final class EmptyResult {
}
