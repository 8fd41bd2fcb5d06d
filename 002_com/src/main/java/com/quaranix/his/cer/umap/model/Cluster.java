/*
 * Holds one row of mapper cluster output as raw strings, with helpers that split fields on "|" and
 * parse the map index.
 */
package com.quaranix.his.cer.umap.model;

public class Cluster {

	private String cluster;
	private String mapIndex;
	private String mappedValue;

	public Cluster(final String cluster, final String mapIndex, final String mappedValue) {
		this.cluster = cluster;
		this.mapIndex = mapIndex;
		this.mappedValue = mappedValue;
	}

	public String getCluster() {
		return this.cluster;
	}

	public String[] getClusters() {
		return this.cluster.split("\\|");
	}

	public String getMapIndex() {
		return this.mapIndex;
	}

	public int getMapIndexInt() {
		return Integer.parseInt(this.mapIndex.replaceAll("@", ""));
	}

	public String getMappedValue() {
		return this.mappedValue;
	}

	public String[] getMappedValues() {
		return this.mappedValue.split("\\|");
	}

}
