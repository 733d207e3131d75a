/*
 * Checks HanziToPinyin.getPinYin on a Chinese name, and on a name without Chinese characters,
 * which must come back exactly as given.
 */
package com.telnovan.customer.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HanziToPinyinTest {

    @Test
    public void chineseNameGivesLowerCasePinyinWithoutTonesOrSpaces() {
        assertEquals("zhangsan", HanziToPinyin.getPinYin("张三"));
    }

    @Test
    public void nonChineseNamePassesThroughUnchanged() {
        assertEquals("Tom 1", HanziToPinyin.getPinYin("Tom 1"));
    }
}
