/*
 * A two-state gate. enter waits until the gate is ready, then takes it; leave waits until it has
 * been taken, then frees it. Each call wakes one waiter. Main uses it so destroyApp blocks until
 * initTask has left.
 */
package unnamed;

public final class ThreadGate
{
    public ThreadGate() {
    	ready = true;
    	waiting = false;
    }

    public final synchronized void enter()
    {
        while(!ready && !waiting)
            try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        
        ready = false;
        notify();
    }


    public final synchronized void leave() {
        while(ready && !waiting) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        ready = true;
        notify();
    }

    private boolean ready;
    private boolean waiting;

}
