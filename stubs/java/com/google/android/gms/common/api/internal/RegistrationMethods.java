// Stand-in for Play services' com.google.android.gms.common.api.internal.RegistrationMethods: the register and
// unregister calls of one listener, run by GoogleApi.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public class RegistrationMethods<A extends Api.AnyClient, L> {
    public final RemoteCall<A, TaskCompletionSource<Void>> register;
    public final RemoteCall<A, TaskCompletionSource<Boolean>> unregister;
    public final ListenerHolder<L> holder;
    public final int methodKey;

    RegistrationMethods(Builder<A, L> builder) {
        this.register = builder.register;
        this.unregister = builder.unregister;
        this.holder = builder.holder;
        this.methodKey = builder.methodKey;
    }

    public static <A extends Api.AnyClient, L> Builder<A, L> builder() {
        return new Builder<>();
    }

    public static class Builder<A extends Api.AnyClient, L> {
        private RemoteCall<A, TaskCompletionSource<Void>> register;
        private RemoteCall<A, TaskCompletionSource<Boolean>> unregister;
        private ListenerHolder<L> holder;
        private int methodKey;

        public Builder<A, L> register(RemoteCall<A, TaskCompletionSource<Void>> register) {
            this.register = register;
            return this;
        }

        public Builder<A, L> unregister(RemoteCall<A, TaskCompletionSource<Boolean>> unregister) {
            this.unregister = unregister;
            return this;
        }

        public Builder<A, L> withHolder(ListenerHolder<L> holder) {
            this.holder = holder;
            return this;
        }

        public Builder<A, L> setMethodKey(int methodKey) {
            this.methodKey = methodKey;
            return this;
        }

        public RegistrationMethods<A, L> build() {
            // Missing parts throw NullPointerException here, whereas Play services checks the
            // first three with checkArgument and so throws IllegalArgumentException.
            Objects.requireNonNull(register, "Must set register function");
            Objects.requireNonNull(unregister, "Must set unregister function");
            Objects.requireNonNull(holder, "Must set holder");
            Objects.requireNonNull(holder.getListenerKey(), "Key must not be null");
            return new RegistrationMethods<>(this);
        }
    }
}
