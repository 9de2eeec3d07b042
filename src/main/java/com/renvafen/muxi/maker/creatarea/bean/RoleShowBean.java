/*
 * Plain display record for a role shown at the top of the creation area: head image, name, state,
 * position and expType, all public fields set directly.
 */
package com.renvafen.muxi.maker.creatarea.bean;

/***
 * 创作区顶部的角色信息
 */
public class RoleShowBean {
    /***
     * 头像
     */
    public String headImage;
    /***
     * 名字
     */
    public String name;
    /***
     * 角色状态
     */
    public int roleType;

    /***
     * 当前对象的位置
     */
    public int position;

    public int expType;

    /***
     * 无参构造
     */
    public RoleShowBean() {

    }
}
