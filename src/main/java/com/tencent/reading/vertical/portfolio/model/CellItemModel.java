package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * All four values are kept as strings, exactly as received. The fields are public and stay null
 * until set.
 */
public class CellItemModel implements Serializable{

    private static final long serialVersionUID = 8900313225503702296L;

	public String mName;

	public String mValue;

	public String mWaveValue;

	public String mWavePercent;


	@Override
	public String toString() {
		return "CellItemModel{" +
				"mName='" + mName + '\'' +
				", mValue='" + mValue + '\'' +
				", mWaveValue='" + mWaveValue + '\'' +
				", mWavePercent='" + mWavePercent + '\'' +
				'}';
	}
}
