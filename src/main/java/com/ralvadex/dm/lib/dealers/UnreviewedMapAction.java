package com.ralvadex.dm.lib.dealers;

import java.util.HashMap;

import rx.functions.Action1;

final class UnreviewedMapAction implements Action1 {
  private final DealerRepository repository;

  private UnreviewedMapAction(DealerRepository repository) {
    this.repository = repository;
  }

  public static Action1 create(DealerRepository repository) {
    return new UnreviewedMapAction(repository);
  }

  @Override public void call(Object value) {
    repository.setServiceNames((HashMap) value);
  }
}
