package com.briraria.app.xflow.qms.model.orgdiagram;

/**
 * 组织图连接线，上级节点为source，下级节点为target
 * */
public class Connection extends ModelElement {
	
	private static final long serialVersionUID = -3827904035084455877L;
	
    /**
     * True while this connection sits in both ends' connection lists; reconnect() and disconnect()
     * switch it.
     */
    private boolean isConnected = false;

    public Connection(){
    	
    }
    
    private int lineStyle = 1;

    /**
     * Creates the connection with the supplied source and target.
     * If the source is null or both are equal, an IllegalArgumentException will be thrown.
     * @param source the given source
     * @param target the given target
     */
    public Connection(StructuralChart source, StructuralChart target) {
    	//在此处指定父子关联
    	target.setParent(source);
    	// Fields are set before the check, so the disconnect() inside reconnect(source, target)
    	// finds isConnected false and does nothing.
    	this.source = source;
    	this.target = target;
        // Registers this connection in the source's outgoing and the target's incoming lists. The
        // same chart at both ends throws IllegalArgumentException.
        reconnect(source, target);
    }

    /**
     * Returns the source node, with an outgoing Connection.
     * @return the source node
     */
	public StructuralChart getSource() {
		return source;
	}

	
	/**
	 * Plain setters leave the ends' connection lists untouched; use reconnect(newSource,
	 * newTarget) to move a live connection.
	 */
	public void setSource(StructuralChart source) {
		this.source = source;
	}

	/**
     * Returns the target node, with an incoming Connection.
     * @return the target node
     */
	public StructuralChart getTarget() {
		return target;
	}

	
	public void setTarget(StructuralChart target) {
		this.target = target;
	}

    private StructuralChart source, target;

    public int getLineStyle() {
		return lineStyle;
	}

    /**
     * Changes the source and target nodes.
     * If they are null or equal, an IllegalArgumentException will be thrown.
     * If the Connection is connected, it is disconnected from the current nodes and reconnected to the new ones.
     * @param newSource the new source node
     * @param newTarget the new target node
     */
    public void reconnect(StructuralChart newSource, StructuralChart newTarget) {
        // Rejects the pair before any state changes, so a failed call leaves the old links in
        // place.
        if (newSource == null || newTarget == null || newSource == newTarget) throw new IllegalArgumentException();
        // Detaching first clears the old target's parent; reconnect() then sets the new target's
        // parent.
        disconnect();
        source = newSource;
        target = newTarget;
        reconnect();
    }

    /** This should be called before a Connection is deleted, and whenever the Connection is disconnected. */
    public void disconnect() {
        // A second call is a no-op, so the connection is never removed twice.
        if (isConnected) {
        	source.removeConnection(this);
        	target.removeConnection(this);
            isConnected = false;
        }
    }

    /** This should only be called on a disconnected Connection, to reestablish its presence. */
    public void reconnect() {
        // Keeps a repeated call from adding this connection to the same lists twice.
        if (!isConnected) {
        	source.addConnection(this);
        	target.addConnection(this);
            isConnected = true;
        }
    }
}
