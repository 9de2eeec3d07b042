package com.renvafen.muxi.commonbase.sensors.data;

/**
 * 制作工具的统计数据
 */
public class McToolEventBean {
    /** 无操作超过一分钟为空闲 */
    public boolean idle;
    /** 最后一次操作的时间，秒 */
    public int lastActiveTime;

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}
