package com.bribedex.sejongbus.ui;

import java.util.concurrent.TimeUnit;

import observable.BusRouteObservable;
import functions.ResultMapper;

public class SecondsDelayFunction implements ResultMapper<BusRouteObservable<Integer>, BusRouteObservable<Integer>> {

    @Override
    public BusRouteObservable<Integer> apply(BusRouteObservable<Integer> upstream) {
        TimeUnit unit = TimeUnit.SECONDS;
        return upstream.repeat();
    }
}
