package com.ralvadex.dm.lib;

import java.util.List;

import rx.functions.Func2;

/**
 * Stateless singleton. Its method call passes both arguments, as raw Lists, to
 * ServiceHistoryActivity.mergeLists and returns the result.
 */
final class HistoryListMerger implements Func2 {

  private static final HistoryListMerger instance = new HistoryListMerger ();

  private HistoryListMerger () {}

  public static Func2 getInstance () {
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object call (Object first, Object second) {
    return ServiceHistoryActivity.mergeLists ((List) first, (List) second);
  }
}
