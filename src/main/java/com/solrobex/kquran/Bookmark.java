/*
 * Holds one bookmark as a sura and aya number pair, parsed from a "sura:aya" id, with comparators
 * that order bookmarks by either number.
 */
package com.solrobex.kquran;

import java.util.Comparator;

public class Bookmark {

    private int suraNum, ayaNum;

    //default constructor
    public Bookmark() {
    }

    // constructor using bookmark Id
    public Bookmark(String bookmarkId) {
        // A number that cannot be parsed is left at 0: an empty id gives 0:0, and "3:" keeps sura
        // 3 but leaves aya 0 because the missing second part throws.
        try {
            String[] ids = bookmarkId.split(":");
            this.suraNum = Integer.parseInt(ids[0]);
            this.ayaNum = Integer.parseInt(ids[1]);
        } catch (Exception ex) {
        }

    }

    public int getSuraNum() {
        return suraNum;
    }

    public void setSuraNum(int suraNum) {
        this.suraNum = suraNum;
    }

    public int getAyaNum() {
        return ayaNum;
    }

    public void setAyaNum(int ayaNum) {
        this.ayaNum = ayaNum;
    }

    public static class CompareSura implements Comparator<Bookmark> {

        @Override
        public int compare(Bookmark o1, Bookmark o2) {
            return o1.suraNum - o2.suraNum;
        }
    }

    public static class CompareAya implements Comparator<Bookmark> {

        @Override
        public int compare(Bookmark o1, Bookmark o2) {
            return o1.ayaNum - o2.ayaNum;
        }
    }
}
