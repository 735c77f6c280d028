/*
 * Turns a list of service error codes into one user-facing Russian message, one line per code in
 * list order; PaymentResponse.getErrorMessage passes its errorCodes here.
 */
package ru.norroren.sdk;

import java.util.List;

/**
 * Class responsible for user presentation of service error codes.
 */
public class ErrorMessages {

    /**
     * A null or empty list gives an empty string, and a repeated code gives a repeated line. For
     * [11002, 99] the result is "Смс код введен не верно", a newline, then "Неизвестная ошибка
     * 99".
     */
    static String toErrorMessage(List<Integer> errorCodes) {
        StringBuilder sb = new StringBuilder();
        if (errorCodes != null) {
            for (int code : errorCodes) {
                switch (code) {
                // 11002 is also the code that ApiErrorResponse.hasWrongSmsCode looks for.
                case 11002:
                    sb.append("Смс код введен не верно").append("\n");
                    break;
                case 12004:
                    sb.append("Ошибка платежа").append("\n");
                    break;
                case 13001:
                    sb.append("Ошибка передачи данных").append("\n");
                    break;
                case 21001:
                    sb.append("Api_key не указан").append("\n");
                    break;
                case 21002:
                    sb.append("Терминал с таким api_key не найден").append("\n");
                    break;
                case 22001:
                    sb.append("Не указан transaction_id").append("\n");
                    break;
                case 22002:
                    sb.append("Нет данных по данной транзакции").append("\n");
                    break;
                case 23002:
                    sb.append("Нет данных по данной сессии").append("\n");
                    break;
                case 31001:
                    sb.append("Телефонный номер не указан").append("\n");
                    break;
                case 31002:
                    sb.append("Телефонный номер не верен").append("\n");
                    break;
                case 41001:
                    sb.append("Номер карты не указан").append("\n");
                    break;
                case 41002:
                    sb.append("Номер карты не верен").append("\n");
                    break;
                case 42001:
                    sb.append("Срок действия не указан").append("\n");
                    break;
                case 42002:
                    sb.append("Срок действия не верен").append("\n");
                    break;
                case 43001:
                    sb.append("CVC/CVS код не указан").append("\n");
                    break;
                case 43002:
                    sb.append("CVC/CVS код не верен").append("\n");
                    break;
                // Codes not listed above are still shown, with the number appended to the generic
                // text.
                default:
                    sb.append("Неизвестная ошибка ").append(code).append("\n");
                    break;
                }
            }
        }
        // trim drops the newline left after the last line.
        return sb.toString().trim();
    }
}
