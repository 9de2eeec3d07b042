/*
 * Mirrors server-sent JSON that configures effects offered in the creation area, with one static
 * nested class per effect group that Gson fills. Sections and lists are pre-created in field
 * initialisers. These survive when a key is absent, because Gson builds the classes through their
 * no-arg constructors, though an explicit JSON null still replaces them. Apart from the fade
 * lookups in PlayMusicV1Bean, the classes only expose getters. Index fields tie items to values
 * kept in event commands rather than to list positions.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建区域 表现/附加事件配置（服务端下发）
 */
public class CreateAreaEventConfig implements Serializable {

    /*背景切换动画*/
    private ChangeBgBean changeBg = new ChangeBgBean();

    /*角色表情、气泡表情*/
    private ExpressinBean expression = new ExpressinBean();

    /*文字显示样式*/
    private ShowTextUiBean showTextUi = new ShowTextUiBean();

    /*画面震动*/
    private ShowShakeBean showShake = new ShowShakeBean();

    /*画面闪烁*/
    private ShowFlashBean showFlash = new ShowFlashBean();

    /*背景音乐 淡入淡出*/
    @SerializedName(value = "playBgmV1", alternate = {"play_bgm_v1", "playBgmV1Bean"})
    private PlayMusicV1Bean playBgmV1Bean = new PlayMusicV1Bean();

    /*音效 淡入淡出*/
    @SerializedName(value = "playSeV1", alternate = {"play_se_v1", "playSeV1Bean"})
    private PlayMusicV1Bean playSeV1Bean = new PlayMusicV1Bean();

    /*简易演出（组件/表情关联）*/
    @SerializedName(value = "simplePerformance", alternate = {"simple_performance", "simplePerformanceBean"})
    public SimplePerformanceBean simplePerformanceBean;

    /**
     * Returns the live object, so changes made by one caller are visible to every other reader of
     * this config.
     */
    public ChangeBgBean getChangeBg() {
        return changeBg;
    }

    public ExpressinBean getExpression() {
        return expression;
    }

    public ShowTextUiBean getShowTextUi() {
        return showTextUi;
    }

    public ShowShakeBean getShowShake() {
        return showShake;
    }

    public ShowFlashBean getShowFlash() {
        return showFlash;
    }

    /**
     * Both music sections are read under any of three key spellings, and the field name itself is
     * one of the alternates.
     */
    public PlayMusicV1Bean getPlayBgmV1Bean() {
        return playBgmV1Bean;
    }

    /**
     * Unlike these sections, simplePerformanceBean has no getter and no initialiser, so it is null
     * when the JSON lacks it.
     */
    public PlayMusicV1Bean getPlaySeV1Bean() {
        return playSeV1Bean;
    }

    /**
     * 背景切换
     */
    public static class ChangeBgBean implements Serializable {
        /**
         * Empty list when the key is absent; each item pairs a title with an int value.
         */
        private List<AnimationFadeBean> animationFadein = new ArrayList<>();

        private List<AnimationFadeBean> animationFadeout = new ArrayList<>();

        public List<AnimationFadeBean> getAnimationFadein() {
            return animationFadein;
        }

        public List<AnimationFadeBean> getAnimationFadeout() {
            return animationFadeout;
        }

        /**
         * 背景淡入/淡出动画项，value 对应 ChangeBg.Argv.animationFadein/animationFadeout
         */
        public static class AnimationFadeBean implements Serializable {
            private String title;

            private int value;

            public String getTitle() {
                return title;
            }

            public int getValue() {
                return value;
            }
        }
    }

    /**
     * 表情
     */
    public static class ExpressinBean implements Serializable {
        /**
         * Role and bubble expressions are separate lists, and each item carries its own index
         * rather than relying on list position.
         */
        private List<RoleExpressionBean> roleExpression = new ArrayList<>();

        private List<BubbleExpressionBean> bubbleExpression = new ArrayList<>();

        public List<RoleExpressionBean> getRoleExpression() {
            return roleExpression;
        }

        public List<BubbleExpressionBean> getBubbleExpression() {
            return bubbleExpression;
        }

        /**
         * 角色表情，index 对应 BubbleMsg.modId
         */
        public static class RoleExpressionBean implements Serializable {
            /**
             * Lookups should match this field, not the list position, since nothing here keeps the
             * two equal.
             */
            private int index;

            private String title;

            /**
             * Two image addresses, one for each selection state of the item.
             */
            private String imageNormal;

            private String imageSelected;

            public int getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }

            public String getImageNormal() {
                return imageNormal;
            }

            public String getImageSelected() {
                return imageSelected;
            }
        }

        /**
         * 气泡表情
         */
        public static class BubbleExpressionBean implements Serializable {
            /**
             * Bubble items carry a single image instead of a normal/selected pair.
             */
            private int index;

            private String title;

            private String image;

            public int getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }
    }

    /**
     * 文字显示样式
     */
    public static class ShowTextUiBean implements Serializable {
        /**
         * Empty when the key is absent.
         */
        private List<UiDataBean> uiData = new ArrayList<>();

        public List<UiDataBean> getUiData() {
            return uiData;
        }

        /**
         * 样式项，index 对应 BubbleMsg.showTextStyle
         */
        public static class UiDataBean implements Serializable {
            private int index;

            private String desc;

            private String icon;

            public int getIndex() {
                return index;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }
        }
    }

    /**
     * 画面震动
     */
    public static class ShowShakeBean implements Serializable {
        /*常用*/
        private List<OftenBeanX> often = new ArrayList<>();

        /*自定义*/
        private CustomizeBeanX customize = new CustomizeBeanX();

        /*震动目标（按表现形式），值为逗号分隔的 TargetBean.index*/
        private TargetSetBean targetDraw = new TargetSetBean();

        /**
         * The draw, bust and half sets give separate target choices for each display form, and all
         * three share the TargetSetBean layout.
         */
        private TargetSetBean targetBust = new TargetSetBean();

        private TargetSetBean targetHalf = new TargetSetBean();

        /*全部震动目标*/
        private List<TargetBean> targetList = new ArrayList<>();

        /**
         * Each often entry carries a ready-made ShowShake command next to its title.
         */
        public List<OftenBeanX> getOften() {
            return often;
        }

        public CustomizeBeanX getCustomize() {
            return customize;
        }

        public TargetSetBean getTargetDraw() {
            return targetDraw;
        }

        public TargetSetBean getTargetBust() {
            return targetBust;
        }

        public TargetSetBean getTargetHalf() {
            return targetHalf;
        }

        public List<TargetBean> getTargetList() {
            return targetList;
        }

        public static class OftenBeanX implements Serializable {
            private String title;

            /**
             * A complete command object deserialised as is; null if the entry lacks cmd.
             */
            private ShowShake cmd;

            public String getTitle() {
                return title;
            }

            public ShowShake getCmd() {
                return cmd;
            }
        }

        public static class CustomizeBeanX implements Serializable {
            /**
             * Amplitude, rate and time option groups, each pre-created so its getter returns an
             * object when the key is absent.
             */
            private MaxDisBean maxDis = new MaxDisBean();

            private RateBean rate = new RateBean();

            private TimeBean time = new TimeBean();

            public MaxDisBean getMaxDis() {
                return maxDis;
            }

            public RateBean getRate() {
                return rate;
            }

            public TimeBean getTime() {
                return time;
            }

            /**
             * 震动幅度
             */
            public static class MaxDisBean implements Serializable {
                /**
                 * Each option pairs a title with an int value.
                 */
                private List<ValuesBeanX> values = new ArrayList<>();

                public List<ValuesBeanX> getValues() {
                    return values;
                }

                public static class ValuesBeanX implements Serializable {
                    private String title;

                    private int value;

                    public String getTitle() {
                        return title;
                    }

                    public int getValue() {
                        return value;
                    }
                }
            }

            /**
             * 震动频率
             */
            public static class RateBean implements Serializable {
                private List<ValuesBean> values = new ArrayList<>();

                public List<ValuesBean> getValues() {
                    return values;
                }

                public static class ValuesBean implements Serializable {
                    private String title;

                    private int value;

                    public String getTitle() {
                        return title;
                    }

                    public int getValue() {
                        return value;
                    }
                }
            }

            /**
             * 震动时长
             */
            public static class TimeBean implements Serializable {
                private String min_time;

                private String max_time;

                private List<ValuesBeanXX> values = new ArrayList<>();

                public String getMin_time() {
                    return min_time;
                }

                public String getMax_time() {
                    return max_time;
                }

                public List<ValuesBeanXX> getValues() {
                    return values;
                }

                public static class ValuesBeanXX implements Serializable {
                    /**
                     * Time options carry an index as well as a string value.
                     */
                    private int index;

                    private String title;

                    private String value;

                    public int getIndex() {
                        return index;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }

        /**
         * 某一表现形式下的目标设置：常规/全屏/自定义 可选目标
         */
        public static class TargetSetBean implements Serializable {
            /**
             * Three strings, one each for common, full-screen and custom mode; any of them may be
             * null when its key is missing, since none has an initialiser.
             */
            private String common;

            private String fullscreen;

            private String customize;

            public String getCommon() {
                return common;
            }

            public String getFullscreen() {
                return fullscreen;
            }

            public String getCustomize() {
                return customize;
            }
        }

        public static class TargetBean implements Serializable {
            /**
             * index is what the target strings refer to; title is its label.
             */
            private int index;

            private String title;

            public int getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * 画面闪烁
     */
    public static class ShowFlashBean implements Serializable {
        /**
         * Flash mirrors shake: ready-made commands in often, plus custom time ranges and colours.
         */
        private List<OftenBean> often = new ArrayList<>();

        private CustomizeBean customize = new CustomizeBean();

        public List<OftenBean> getOften() {
            return often;
        }

        public CustomizeBean getCustomize() {
            return customize;
        }

        public static class OftenBean implements Serializable {
            private String title;

            /**
             * A complete ShowFlash command; null when the entry has no cmd.
             */
            private ShowFlash cmd;

            public String getTitle() {
                return title;
            }

            public ShowFlash getCmd() {
                return cmd;
            }
        }

        public static class CustomizeBean implements Serializable {
            /**
             * Time limits here are strings with camelCase names, unlike the snake_case
             * min_time/max_time of the shake time group.
             */
            private String minTime;

            private String maxTime;

            /**
             * Colour choices start empty, and each entry keeps its colour as a string in the noted
             * hex form, left to callers to parse.
             */
            private List<ColorsBean> colors = new ArrayList<>();

            public String getMinTime() {
                return minTime;
            }

            public String getMaxTime() {
                return maxTime;
            }

            public List<ColorsBean> getColors() {
                return colors;
            }

            public static class ColorsBean implements Serializable {
                private String title;

                /*#RRGGBB*/
                private String color;

                public String getTitle() {
                    return title;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }

    /**
     * 背景音乐/音效 淡入淡出配置
     */
    public static class PlayMusicV1Bean implements Serializable {
        /**
         * Music has only an often group; it is pre-created so getOften is not null when the key is
         * absent.
         */
        private OftenBean often = new OftenBean();

        public OftenBean getOften() {
            return often;
        }

        public static class OftenBean implements Serializable {
            /**
             * Fade-in and fade-out options are separate lists, searched by index or defaulted to
             * their first item.
             */
            private List<FadeBean> fadeIn = new ArrayList<>();

            private List<FadeBean> fadeOut = new ArrayList<>();

            public List<FadeBean> getFadeIn() {
                return fadeIn;
            }

            public List<FadeBean> getFadeOut() {
                return fadeOut;
            }

            /**
             * Looks up by the item's index field, not list position; for example, with fadeIn
             * items of index 2 and 5, getFadeInByIndex(5) returns the second item and
             * getFadeInByIndex(3) returns null.
             */
            public FadeBean getFadeInByIndex(int index) {
                return findByIndex(fadeIn, index);
            }

            public FadeBean getFadeOutByIndex(int index) {
                return findByIndex(fadeOut, index);
            }

            /*默认项：列表第一项*/
            public FadeBean getDefaultFadeIn() {
                // Null when the list is null or empty; otherwise the first item whatever its
                // index, e.g. the index 2 item in the example above.
                return fadeIn == null || fadeIn.isEmpty() ? null : fadeIn.get(0);
            }

            public FadeBean getDefaultFadeOut() {
                return fadeOut == null || fadeOut.isEmpty() ? null : fadeOut.get(0);
            }

            private static FadeBean findByIndex(List<FadeBean> list, int index) {
                // A JSON null for the list arrives here as null, so it is checked before looping.
                if (list == null) {
                    return null;
                }
                for (FadeBean bean : list) {
                    // Null entries are skipped, and if two items share an index the earlier one
                    // wins.
                    if (bean != null && bean.index == index) {
                        return bean;
                    }
                }
                // No match gives null, so callers must handle a missing fade option.
                return null;
            }

            /**
             * 淡入/淡出项，index 对应 PlayBgmV1/PlaySeV1.Argv.oftenIndex
             */
            public static class FadeBean implements Serializable {
                private int index;

                private String title;

                /*淡入/淡出时间（秒）*/
                private String time;

                /*音量*/
                private String volume;

                public int getIndex() {
                    return index;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * Time and volume are strings as received, so any numeric use requires parsing by
                 * the caller.
                 */
                public String getTime() {
                    return time;
                }

                public String getVolume() {
                    return volume;
                }
            }
        }
    }
}
