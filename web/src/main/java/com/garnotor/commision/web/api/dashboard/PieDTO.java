package com.garnotor.commision.web.api.dashboard;

import java.io.Serializable;

/**
 * One pie slice: x is the bank's name, y its revenue in HKD.
 */
public class PieDTO implements Serializable {
	private String x;

	private Double y;

	public String getX() {
		return x;
	}

	public PieDTO setX(String x) {
		this.x = x;
		return this;
	}

	public Double getY() {
		return y;
	}

	public PieDTO setY(Double y) {
		this.y = y;
		return this;
	}
}
