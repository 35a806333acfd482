/*
 * Turns one maintenance card JSON into plain fields that the dialogs read. `parseCard` always sets
 * `cardType`, `icon` and `title`, then fills only the entities its card type uses: `welfare` for
 * all six types, `recovery` for "2", "4" and "6", `transferGame` for "5" and "6", and `gameCards`
 * for "3" and "4". Fields a type does not use stay null, which is why the dialogs check entities
 * for null before binding them. An unknown type leaves all entities unset.
 */
package com.mivaria.operate.impl.message.notice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintainModel {

    public MaintainBaseEntity recovery,transferGame,welfare;
    public final ArrayList<MaintainBaseEntity> gameCards = new ArrayList<>();
    public String title, cardType, icon;

    public void parseList(JSONObject jsonObject) {
        // Only the first card of the list is used. A missing array leaves every field unset, and
        // an empty array hands null to `parseCard`, which returns at once.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray == null) {
            return;
        }
        parseCard(jsonArray.optJSONObject(0));
    }

    public final void parseGameCards(JSONObject cardObject) {
        JSONArray gameCardArray = cardObject.optJSONArray("gameCard");
        if (gameCardArray != null) {
            // Entries that are not JSON objects are skipped. The list is never cleared, so parsing
            // a second type "3" or "4" card into the same model appends to the earlier entries.
            for (int i = 0; i < gameCardArray.length(); i++) {
                JSONObject gameCardObject = gameCardArray.optJSONObject(i);
                if (gameCardObject != null) {
                    gameCards.add(new MaintainBaseEntity(gameCardObject));
                }
            }
        }
    }

    public void parseCard(JSONObject card) {
        if (card == null) return;

        // `optString` turns a missing key into "", so `cardType` is non-null here and the switch
        // below cannot fail on null.
        cardType = card.optString("card_type");

        icon = card.optString("icon");
        title = card.optString("title");

        switch (cardType) {
            case "1":
                welfare = new MaintainBaseEntity(card.optJSONObject("welfare"));
                break;
            case "2":
                welfare = new MaintainBaseEntity(card.optJSONObject("welfare"));
                recovery = new MaintainBaseEntity(card.optJSONObject("recovery"));
                break;
            case "3":
                // Game cards are parsed before the entities, but the two are independent; only
                // types "3" and "4" read the `gameCard` array.
                parseGameCards(card);
                welfare = new MaintainBaseEntity(card.optJSONObject("welfare"));
                break;
            case "4":
                parseGameCards(card);
                recovery = new MaintainBaseEntity(card.optJSONObject("recovery"));
                welfare = new MaintainBaseEntity(card.optJSONObject("welfare"));
                break;
            case "5":
                transferGame= new MaintainBaseEntity(card.optJSONObject("transferGame"));
                welfare = new MaintainBaseEntity(card.optJSONObject("welfare"));
                break;
            case "6":
                transferGame= new MaintainBaseEntity(card.optJSONObject("transferGame"));
                recovery = new MaintainBaseEntity(card.optJSONObject("recovery"));
                welfare = new MaintainBaseEntity(card.optJSONObject("welfare"));
                break;
            default:
                break;
        }
    }


    public MaintainBaseEntity getRecovery() {
        return recovery;
    }
    public MaintainBaseEntity getTransferGame() {
        return transferGame;
    }

    public MaintainBaseEntity getWelfare() {
        return welfare;
    }

    public String getTitle() {
        return title;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<MaintainBaseEntity> getGameCards() {
        return gameCards;
    }
}
