/*
 * Searches and edits lists of BubbleBean by show type. The find methods scan from a start index
 * upward or downward and return the index of the first bubble whose getShowType matches, or -1.
 * swapOptionBubbles uses findPrevOfType to locate the enclosing option group, then swaps two
 * bubbles inside that group's selected option. clearListCommands and clearBubbleCommands empty
 * command lists in place and recurse into options, returning null when they meet type 4, 6 or 8.
 */
package com.renvafen.muxi.maker.creatarea.adapter.util;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;

import java.util.Collections;
import java.util.List;

/**
 * 处理有关 BubbleBeans 的工具类
 *
 */

public class BubbleUtils {

  /**
   * 向上查找最后一个展示类型的气泡位置
   *
   * @param bubbleBeans 气泡列表
   * @return index
   */
  public static int findLastDisplayIndex(List<BubbleBean> bubbleBeans) {
    // Example: show types [0, 3, 2] return 1, because index 2 does not match and index 1 has type
    // 3. An empty list returns -1.
    if (bubbleBeans == null) return -1;
    for (int i = bubbleBeans.size() - 1; i >= 0; i--) {
      if (bubbleBeans.get(i).getShowType() == 1
          || bubbleBeans.get(i).getShowType() == 3
          || bubbleBeans.get(i).getShowType() == 5) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 向上查找之前某种类型的气泡
   *
   * @param startIndex 起始查找位置
   * @param showType 气泡类型
   * @return 气泡位置
   */
  public static int findPrevOfType(
      int startIndex, List<BubbleBean> bubbleBeans, int showType) {
    // startIndex itself is checked, so a bubble at that index can be returned. A start outside
    // 0..size-1 returns -1 at once.
    for (; startIndex >= 0 && startIndex < bubbleBeans.size(); startIndex--) {
      if (bubbleBeans.get(startIndex).getShowType() == showType) return startIndex;
    }
    return -1;
  }

  /**
   * 向下查找之后某类型的气泡
   *
   * @param startIndex 起始查找位置
   * @param bubbleBeans 气泡列表
   * @param showType 气泡类型
   * @return 气泡位置
   */
  public static int findNextOfType(
      int startIndex, List<BubbleBean> bubbleBeans, int showType) {
    // startIndex must be non-negative; any value at or past size returns -1.
    for (; startIndex < bubbleBeans.size(); startIndex++) {
      if (bubbleBeans.get(startIndex).getShowType() == showType) return startIndex;
    }
    return -1;
  }

  /**
   * 在所属选项组的气泡列表中交换两个气泡
   *
   * @param a 第一个气泡位置
   * @param b 第二个气泡位置
   * @param bubbleBeans 气泡列表
   */
  public static void swapOptionBubbles(
      int a, int b, List<BubbleBean> bubbleBeans) {
    BubbleBean first = bubbleBeans.get(a);
    BubbleBean second = bubbleBeans.get(b);
    if (first.sType == -1 || second.sType == -1) return;
    // 0 = first, 1 = second
    int[] subIndices = new int[] {-1, -1};

    int desType = -1;
    // first.sType alone picks the group type to search for: 0 searches for show type 6, 1 searches
    // for 7, and any other value returns without change.
    if (first.sType == 0) {
      desType = 6;
    } else if (first.sType == 1) {
      desType = 7;
    }

    if (desType == -1) return;
    // 向上查找最后一个选项组
    int selectIndex = findPrevOfType(a, bubbleBeans, desType);
    if (selectIndex == -1) return;

    OptionsBean optionsBean = bubbleBeans.get(selectIndex).mOptionsBean;
    OptionsItemBean item = optionsBean.optionsItemBeanList.get(optionsBean.optionsPos);

    for (int i = 0; i < item.bubbleList.size(); i++) {
      BubbleBean inner = item.bubbleList.get(i);
      if (inner.sid.equals(first.sid)) {
        subIndices[0] = i;
      }
      if (inner.sid.equals(second.sid)) {
        subIndices[1] = i;
      }
      // 找到即交换并跳出
      if (subIndices[0] != -1 && subIndices[1] != -1) {
        Collections.swap(item.bubbleList, subIndices[0], subIndices[1]);
        break;
      }
    }
  }

  /** @return 未找到返回 -1 */
  public static int findFirstTypeNineIndex(List<BubbleBean> bubbleBeans) {
    for (int i = 0; i < bubbleBeans.size(); i++) {
      if (bubbleBeans.get(i).getShowType() == 9) return i;
    }
    return -1;
  }

  /**
   * 递归清除指令，遇到类型 4、6、8 的气泡返回 null
   */
  public static List<BubbleBean> clearListCommands(List<BubbleBean> bubbleBeans) {
    // Walks from the end and edits in place, so a null result can follow clearing that has already
    // happened. For types [0, 4, 2], index 2 is cleared, index 1 returns null, and index 0 is left
    // untouched.
    for (int i = bubbleBeans.size() - 1; i >= 0; i--) {
      BubbleBean bubbleBean = bubbleBeans.get(i);
      int showType = bubbleBean.getShowType();
      if (showType == 4
          || showType == 8
          || showType == 6) {
        return null;
      } else if (showType == 0) {
        if (bubbleBean.bubbleMsg != null && bubbleBean.bubbleMsg.cmds != null) {
          bubbleBean.bubbleMsg.cmds.clear();
        }
      } else if (showType == 2) {
        if (bubbleBean.bubbleMiddle != null && bubbleBean.bubbleMiddle.cmds != null) {
          bubbleBean.bubbleMiddle.cmds.clear();
        }
      } else if (showType == 7) {
        // Recurses into every option's bubbleList; a type 4, 6 or 8 bubble at any depth makes the
        // whole call return null.
        List<OptionsItemBean> list = bubbleBean.mOptionsBean.optionsItemBeanList;
        for (int j = list.size() - 1; j >= 0; j--) {
          if (clearListCommands(list.get(j).bubbleList) == null) return null;
        }
      }
    }
    return bubbleBeans;
  }

  /**
   * Applies one step of clearListCommands to a single bubble. It returns the bubble itself after
   * clearing, or null for type 4, 6 or 8, whether the bubble has that type itself or it appears
   * inside a type 7 bubble's options.
   */
  public static BubbleBean clearBubbleCommands(BubbleBean bubbleBean) {
    int showType = bubbleBean.getShowType();
    if (showType == 4
        || showType == 8
        || showType == 6) {
      return null;
    } else if (showType == 0) {
      if (bubbleBean.bubbleMsg != null && bubbleBean.bubbleMsg.cmds != null) {
        bubbleBean.bubbleMsg.cmds.clear();
      }
    } else if (showType == 2) {
      if (bubbleBean.bubbleMiddle != null && bubbleBean.bubbleMiddle.cmds != null)
        bubbleBean.bubbleMiddle.cmds.clear();
    } else if (showType == 7) {
      List<OptionsItemBean> list = bubbleBean.mOptionsBean.optionsItemBeanList;
      for (int i = list.size() - 1; i >= 0; i--) {
        if (clearListCommands(list.get(i).bubbleList) == null) return null;
      }
    }
    return bubbleBean;
  }
}
