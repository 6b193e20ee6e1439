/*
 * Keeps the game's key=value settings in one shared instance that callers reach through
 * GetInstance. init reads a fresh set from a stream, closes the stream and recomputes
 * m_bCheckNetwork; getProperty answers the trimmed value or the given default.
 */
package eldetia.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings from assets/config.ini: key=value lines. Each init replaces what the last
 * one read.
 */
public class config {
    private static final config ourInstance = new config();

    public static config GetInstance() {
        return ourInstance;
    }

    public boolean m_bCheckNetwork = false;
    private Properties mProperties = new Properties();

    private config() {
    }

    public void init(InputStream stream) {
        mProperties = new Properties();
        try {
            mProperties.load(stream);
            stream.close();
        } catch (IOException e) {
            Log.e("config", "config.ini could not be read", e);
        }
        // Only "1" turns network checking on; a missing key falls back to "0", which leaves it
        // false.
        m_bCheckNetwork = "1".equals(getProperty("IsCheckNetwork", "0"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue).trim();
    }
}
