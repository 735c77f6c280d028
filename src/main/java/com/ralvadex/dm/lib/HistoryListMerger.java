package com.ralvadex.dm.lib;

import java.util.List;

import rx.b.h;

/**
 * Stateless singleton. Its method a passes both arguments, as raw Lists, to
 * ServiceHistoryActivity.mergeLists and returns the result.
 */
final class HistoryListMerger implements h {

  private static final HistoryListMerger instance = new HistoryListMerger ();

  private HistoryListMerger () {}

  public static h getInstance () {
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a (Object first, Object second) {
    return ServiceHistoryActivity.mergeLists ((List) first, (List) second);
  }
}
