/*
 * Single view type that combines both BaseView contracts.
 */
package com.renvafen.muxi.main.charge.member.mvp;

public interface MemberApi extends com.renvafen.muxi.commonbase.mvp.view.BaseView, com.renvafen.muxi.commonbase.view.BaseView {
}
