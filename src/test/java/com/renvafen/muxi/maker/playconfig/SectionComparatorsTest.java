/*
 * Checks that all four section comparators order sections by the numeric value of their
 * section-value string. For each comparator, the test builds the same four sections, sorts them
 * and compares the order with the numeric one.
 */
package com.renvafen.muxi.maker.playconfig;

import static org.junit.Assert.assertEquals;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.SectionValueComparator;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.SectionValueOrderComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 分段按分段值的数值排序（不是按文字）：两个包里的两种比较器
 */
public class SectionComparatorsTest {

    @Test
    public void sectionsSortByTheirNumericValue() {
        List<Comparator<SectionDetailSuspensionBean>> comparators = Arrays.asList(new SectionValueComparator<>(),
                new SectionValueOrderComparator<>(),
                new com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.SectionValueComparator<>(),
                new com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.SectionValueOrderComparator<>());
        for (Comparator<SectionDetailSuspensionBean> comparator : comparators) {
            // A fresh list per comparator means each sort starts from the same unsorted order.
            List<SectionDetailSuspensionBean> sections = new ArrayList<>();
            // Sorting these strings as text would give -5, 100, 30, 9; only a numeric comparison
            // yields -5, 9, 30, 100.
            for (String value : new String[]{"100", "9", "-5", "30"}) {
                sections.add(new SectionDetailSuspensionBean(0, 1, "", "", 1, "", value));
            }
            sections.sort(comparator);
            assertEquals("[-5, 9, 30, 100]", sections.stream().map(SectionDetailSuspensionBean::getSectionValue)
                    .collect(Collectors.toList()).toString());
        }
    }
}
