/*
 * Immutable value holding twelve nullable values (one Integer, eleven Strings), created only
 * through the nested builder because the constructor is private. The builder collects values
 * through chainable setters, and build copies its current fields into a new instance, so later
 * setter calls never change an instance already built. Equality is checked against the ClientInfo
 * getters rather than this class's fields. hashCode folds the same twelve fields in a fixed order,
 * so the two agree for instances of this class. Null is a legal value for every field and is
 * treated as a value in equals, hashCode and toString.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.Nullable;

final class AndroidClientInfo extends ClientInfo {

  /**
   * These twelve fields are shared by equals, hashCode, toString, the constructor and the builder;
   * adding or removing one means updating all of them together.
   */
  private final Integer sdkVersion;
  private final String model;
  private final String hardware;
  private final String device;
  private final String product;
  private final String osBuild;
  private final String manufacturer;
  private final String fingerprint;
  private final String locale;
  private final String country;
  private final String mccMnc;
  private final String applicationBuild;

  @Override
  @Nullable
  public String getApplicationBuild() {
    return this.applicationBuild;
  }

  @Override
  @Nullable
  public String getCountry() {
    return this.country;
  }

  @Override
  @Nullable
  public String getDevice() {
    return this.device;
  }

  @Override
  @Nullable
  public String getFingerprint() {
    return this.fingerprint;
  }

  /**
   * Accepts any ClientInfo, not only AndroidClientInfo, and compares each field with the other
   * object's getter, so a different ClientInfo subclass reporting the same twelve values counts as
   * equal. Two nulls match; a null on one side and a value on the other does not.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) o;
      // Each clause is the null-safe form of field.equals(getter()), and the && chain stops at the
      // first field that differs.
      return (this.sdkVersion == null
          ? that.getSdkVersion() == null
          : this.sdkVersion.equals(that.getSdkVersion()))
          && (this.model == null
          ? that.getModel() == null
          : this.model.equals(that.getModel()))
          && (this.hardware == null
          ? that.getHardware() == null
          : this.hardware.equals(that.getHardware()))
          && (this.device == null
          ? that.getDevice() == null
          : this.device.equals(that.getDevice()))
          && (this.product == null
          ? that.getProduct() == null
          : this.product.equals(that.getProduct()))
          && (this.osBuild == null
          ? that.getOsBuild() == null
          : this.osBuild.equals(that.getOsBuild()))
          && (this.manufacturer == null
          ? that.getManufacturer() == null
          : this.manufacturer.equals(that.getManufacturer()))
          && (this.fingerprint == null
          ? that.getFingerprint() == null
          : this.fingerprint.equals(that.getFingerprint()))
          && (this.locale == null
          ? that.getLocale() == null
          : this.locale.equals(that.getLocale()))
          && (this.country == null
          ? that.getCountry() == null
          : this.country.equals(that.getCountry()))
          && (this.mccMnc == null
          ? that.getMccMnc() == null
          : this.mccMnc.equals(that.getMccMnc()))
          && (this.applicationBuild == null
          ? that.getApplicationBuild() == null
          : this.applicationBuild.equals(that.getApplicationBuild()));
    }
    return false;
  }

  @Override
  @Nullable
  public String getHardware() {
    return this.hardware;
  }

  @Override
  @Nullable
  public String getLocale() {
    return this.locale;
  }

  @Override
  @Nullable
  public String getManufacturer() {
    return this.manufacturer;
  }

  /**
   * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in the
   * field's hash, with null counting as 0; int overflow simply wraps. For example, after the first
   * field with sdkVersion = 3 the hash is 1000003 XOR 3 = 1000000. Reordering fields changes every
   * hash, and the fields folded in here must stay the same set that equals compares.
   */
  @Override
  public int hashCode() {
    int hash = 1;
    hash *= 1000003;
    hash ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    hash *= 1000003;
    hash ^= (model == null) ? 0 : model.hashCode();
    hash *= 1000003;
    hash ^= (hardware == null) ? 0 : hardware.hashCode();
    hash *= 1000003;
    hash ^= (device == null) ? 0 : device.hashCode();
    hash *= 1000003;
    hash ^= (product == null) ? 0 : product.hashCode();
    hash *= 1000003;
    hash ^= (osBuild == null) ? 0 : osBuild.hashCode();
    hash *= 1000003;
    hash ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
    hash *= 1000003;
    hash ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
    hash *= 1000003;
    hash ^= (locale == null) ? 0 : locale.hashCode();
    hash *= 1000003;
    hash ^= (country == null) ? 0 : country.hashCode();
    hash *= 1000003;
    hash ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
    hash *= 1000003;
    hash ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
    return hash;
  }

  @Override
  @Nullable
  public String getMccMnc() {
    return this.mccMnc;
  }

  @Override
  @Nullable
  public String getModel() {
    return this.model;
  }

  @Override
  @Nullable
  public String getOsBuild() {
    return this.osBuild;
  }

  @Override
  @Nullable
  public String getProduct() {
    return this.product;
  }

  @Override
  @Nullable
  public Integer getSdkVersion() {
    return this.sdkVersion;
  }

  /**
   * Prints every field by name in declaration order; string concatenation renders null fields as
   * the text null.
   */
  @Override
  public String toString() {
    return "AndroidClientInfo{"
        + "sdkVersion="
        + sdkVersion
        + ", "
        + "model="
        + model
        + ", "
        + "hardware="
        + hardware
        + ", "
        + "device="
        + device
        + ", "
        + "product="
        + product
        + ", "
        + "osBuild="
        + osBuild
        + ", "
        + "manufacturer="
        + manufacturer
        + ", "
        + "fingerprint="
        + fingerprint
        + ", "
        + "locale="
        + locale
        + ", "
        + "country="
        + country
        + ", "
        + "mccMnc="
        + mccMnc
        + ", "
        + "applicationBuild="
        + applicationBuild
        + "}";
  }

  /**
   * Private so instances come only from AndroidClientInfoBuilder.build; it stores the arguments as
   * given, without any checks.
   */
  private AndroidClientInfo(
      @Nullable Integer sdkVersion,
      @Nullable String model,
      @Nullable String hardware,
      @Nullable String device,
      @Nullable String product,
      @Nullable String osBuild,
      @Nullable String manufacturer,
      @Nullable String fingerprint,
      @Nullable String locale,
      @Nullable String country,
      @Nullable String mccMnc,
      @Nullable String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  /**
   * Mutable collector for the twelve values; every field starts as null and stays null unless its
   * setter is called.
   */
  static final class AndroidClientInfoBuilder extends ClientInfo.ClientInfoBuilder {
    private Integer sdkVersion;
    private String model;
    private String hardware;
    private String device;
    private String product;
    private String osBuild;
    private String manufacturer;
    private String fingerprint;
    private String locale;
    private String country;
    private String mccMnc;
    private String applicationBuild;

    /**
     * Snapshots the builder's current values, so one builder can produce several instances and
     * later setter calls affect only later builds. No field is required, so building with no
     * setters called gives an instance whose fields are all null.
     */
    @Override
    public ClientInfo build() {
      return new AndroidClientInfo(
          sdkVersion,
          model,
          hardware,
          device,
          product,
          osBuild,
          manufacturer,
          fingerprint,
          locale,
          country,
          mccMnc,
          applicationBuild);
    }

    /**
     * Each setter stores its argument, null included, and returns this so calls can be chained
     * before build.
     */
    @Override
    public ClientInfo.ClientInfoBuilder setApplicationBuild(@Nullable String applicationBuild) {
      this.applicationBuild = applicationBuild;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setCountry(@Nullable String country) {
      this.country = country;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setDevice(@Nullable String device) {
      this.device = device;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setFingerprint(@Nullable String fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setHardware(@Nullable String hardware) {
      this.hardware = hardware;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setLocale(@Nullable String locale) {
      this.locale = locale;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setManufacturer(@Nullable String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setMccMnc(@Nullable String mccMnc) {
      this.mccMnc = mccMnc;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setModel(@Nullable String model) {
      this.model = model;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setOsBuild(@Nullable String osBuild) {
      this.osBuild = osBuild;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setProduct(@Nullable String product) {
      this.product = product;
      return this;
    }

    @Override
    public ClientInfo.ClientInfoBuilder setSdkVersion(@Nullable Integer sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }
  }
}
