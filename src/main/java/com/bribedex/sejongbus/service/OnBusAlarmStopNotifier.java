package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.ui.BusAlarmFragment;

/**
 * Stops the on-bus alarm after a service timeout, using the fragment when present and the service
 * otherwise.
 */
public final class OnBusAlarmStopNotifier implements Runnable {
    public final OnBusAlarmErrorHandler holder;

    public OnBusAlarmStopNotifier(OnBusAlarmErrorHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Cleared at once, before the posted stop runs later on timeoutHandler.
        holder.service.stopPending = false;
        // The fragment is checked here but read again when the inner task runs, so it may have
        // changed by then; without it the service stops the alarm itself.
        if (null != holder.service.uiCallback) {
            holder.service.timeoutHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (holder.service.uiCallback != null) ((BusAlarmFragment) holder.service.uiCallback).stopAlarm(holder.alarmData, "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.");
                    else OnBusAlarmService.stopAlarm(holder.service, "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.", holder.alarmData);
                }
            });
        } else {
            holder.service.timeoutHandler.post(new Runnable() {
                @Override
                public final void run() {
                    OnBusAlarmService.stopAlarm(holder.service,
                            "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.",
                            holder.alarmData);
                }
            });
        }
    }
}
