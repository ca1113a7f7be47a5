package unnamed;

public interface Handler2 {
    void process(long key, Sink sink);
}
