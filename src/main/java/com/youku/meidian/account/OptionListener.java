package com.youku.meidian.account;

/**
 * The six buttons of OptionSheetDialog, in order. onFifthOption returns whether the text input
 * dialog opens.
 */
public interface OptionListener {

    void onFirstOption();

    void onSecondOption();

    void onThirdOption();

    void onFourthOption();

    boolean onFifthOption();

    void onSixthOption();
}
