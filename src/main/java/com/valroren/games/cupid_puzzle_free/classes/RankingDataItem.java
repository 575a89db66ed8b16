/*
 * Holds one player's ranking entry: id, alias, avatar number, country and score, all set once in
 * the constructor and read through getters.
 */
package com.valroren.games.cupid_puzzle_free.classes;

public class RankingDataItem {
    String PlayerID;
    String Alias;
    int Avatar;
    String Country;
    int Score;

    /**
     * Arguments are stored as given without checks, and the class has no setters.
     */
    public RankingDataItem(String playerID, String alias, int avatar, String country, int score){
        this.PlayerID = playerID;
        this.Alias = alias;
        this.Avatar = avatar;
        this.Country = country;
        this.Score = score;
    }

    public String getPlayerID(){ return this.PlayerID; }
    public String getAlias(){ return this.Alias; }
    public int getAvatar(){ return this.Avatar; }
    public String getCountry(){ return this.Country; }
    public int getScore(){ return this.Score; }
}
