package com.taltevo.android.modual.address4service;

/**
 * A row of the service address list: a section header ({@link ServiceHeaderInfo}) or an address
 * ({@link ServiceInfoItem}).
 */
public interface IServiceAddressItem {
}
