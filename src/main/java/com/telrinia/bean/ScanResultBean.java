/*
 * Holds a text recognition reply: a list of recognised lines, each kept only as its text.
 * getWords_result hands back the parsed list without copying it.
 */
package com.telrinia.bean;

import java.util.List;

/**
 * Text recognition result: one WordsResultBean per recognised line.
 */
public class ScanResultBean {

    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
