package com.quaranix.his.cer.utility.resource;

import java.util.Optional;

/**
 * Checked exception type for GhostRider Exception(s) presented by microservices implementing the GhostRiderResource interface
 */
public class GhostRiderException extends Exception {
    /**
     * Fixed so that the serialized form stays stable.
     */
    private static final long serialVersionUID = -1429784572674402012L;

    /**
     * In a batch claims context, the zero-based index of the claim within the input array for which this
     * {@link GhostRiderException} applies. In a single claim context, this field will be null
     */
    private final Integer claimIndex;

    /**
     * Constructs a new GhostRiderException with the specified detail message, cause, and claim index.
     * 
     * @param claimIndex In a batch claims context, the zero-based index of the claim within the input array for which this
     * @param msg see {@link Exception}
     * @param throwable see {@link Exception}
     */
    public GhostRiderException(Integer claimIndex, String msg, Throwable throwable)
    {
        super(msg, throwable);
        this.claimIndex = claimIndex;
    }

    /**
     * Constructs a new GhostRiderException with the specified detail message and claim index.
     * 
     * @param claimIndex In a batch claims context, the zero-based index of the claim within the input array for which this
     * @param msg see {@link Exception}
     */
    public GhostRiderException(Integer claimIndex, String msg)
    {
        super(msg);
        this.claimIndex = claimIndex;
    }

    /**
     * Constructs a new GhostRiderException with the specified cause and claim index.
     * 
     * @param claimIndex In a batch claims context, the zero-based index of the claim within the input array for which this
     * @param throwable see {@link Exception}
     */
    public GhostRiderException(Integer claimIndex, Throwable throwable)
    {
        super(throwable);
        this.claimIndex = claimIndex;
    }

    /**
     * Constructs a new GhostRiderException with the specified detail message and cause (claim index will be null)
     * 
     * @param msg see {@link Exception}
     * @param throwable see {@link Exception}
     */
    public GhostRiderException(String msg, Throwable throwable)
    {
        super(msg, throwable);
        this.claimIndex = null;
    }

    /**
     * Constructs a new GhostRiderException with the specified detail message (claim index will be null)
     * 
     * @param msg see {@link Exception}
     */
    public GhostRiderException(String msg)
    {
        super(msg);
        this.claimIndex = null;
    }

    /**
     * Constructs a new GhostRiderException with the specified cause (claim index will be null)
     * 
     * @param throwable see {@link Exception}
     */
    public GhostRiderException(Throwable throwable)
    {
        super(throwable);
        this.claimIndex = null;
    }

    /**
     * Get the claim index.
     * 
     * @return {@code Optional}. In a batch claims context, the
     *         zero-based index of the claim within the input array for which this
     *         {@link GhostRiderException} applies. In a single claim context, this
     *         field will be null.
     */
    public Optional<Integer> getClaimIndex() {
        // Wraps the value so that callers do not have to check for null.
        return Optional.ofNullable(claimIndex);
    }
}
