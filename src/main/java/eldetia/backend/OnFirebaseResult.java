/*
 * Callback through which Leaderboard hands back its asynchronous string results.
 */
package eldetia.backend;

public interface OnFirebaseResult
{
    void onResult(String result);
}
