/*
 * Describes an immutable log request whose implementation AutoValue generates: an optional source
 * id or source name, a list of log events, client info, a QoS tier and two millisecond timestamps.
 * Callers get a builder from builder(), call its setters and then build().
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

@AutoValue
public abstract class LogRequest {

  @Nullable
  public abstract Integer getLogSource();

  @Nullable
  public abstract String getLogSourceName();

  @Nullable
  @Encodable.Field(name = "logEvent")
  public abstract List<LogEvent> getLogEvents();

  @Nullable
  public abstract ClientInfo getClientInfo();

  @Nullable
  public abstract QosTier getQosTier();

  public abstract long getRequestTimeMs();

  public abstract long getRequestUptimeMs();

  @NonNull
  public static LogRequestBuilder builder() {
    return new AutoValue_LogRequest.Builder();
  }

  @AutoValue.Builder
  public abstract static class LogRequestBuilder {
    @NonNull
    abstract LogRequestBuilder setLogSource(@Nullable Integer logSource);

    @NonNull
    abstract LogRequestBuilder setLogSourceName(@Nullable String logSourceName);

    @NonNull
    public LogRequestBuilder setLogSourceInt(int logSource) {
      setLogSource(logSource);
      return this;
    }

    @NonNull
    public LogRequestBuilder setLogSourceNameStr(@NonNull String logSourceName) {
      setLogSourceName(logSourceName);
      return this;
    }

    @NonNull
    public abstract LogRequestBuilder setLogEvents(@Nullable List<LogEvent> value);

    @NonNull
    public abstract LogRequestBuilder setClientInfo(@Nullable ClientInfo value);

    @NonNull
    public abstract LogRequestBuilder setQosTier(@Nullable QosTier value);

    @NonNull
    public abstract LogRequestBuilder setRequestTimeMs(long value);

    @NonNull
    public abstract LogRequestBuilder setRequestUptimeMs(long value);

    /**
     * AutoValue treats the two primitive long timestamps as required, so build() fails if either
     * setter was not called.
     */
    @NonNull
    public abstract LogRequest build();
  }
}
